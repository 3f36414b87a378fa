package com.lorletec.dtsql.db.sub;

import com.lorletec.dtsql.db.DBSubData;
import com.lorletec.dtsql.sql.objs.TypeInfo;

import java.sql.Types;
import java.util.Vector;

/**
 * This class contains any DB-Specific behavior that needs to be overridden
 * in conjunction with the generic behavior inherited from DBSubData.
 * In this case, the JDBCSubData class provides any necessary modifications
 * for 'generic' JDBC.
 */
public class JDBCSubData extends DBSubData {
	
	/**
	 * Set supported data-types.
	 * Sorts each type name into the collections of all types, quoted types,
	 * types with length and types with scale.
	 */
	@SuppressWarnings("deprecation")
	public void setSupportedDataTypes(Vector<TypeInfo> supportedDataTypes) {
		// The superclass call runs before the null check, so the inherited handling still sees a
		// null vector.
		super.setSupportedDataTypes(supportedDataTypes);
		
		if( supportedDataTypes == null ) return;
		
		for(TypeInfo typeInfo : supportedDataTypes) {
		    if( typeInfo == null || typeInfo.getTypeName() == null ) continue;
			getAllDataTypes().add( typeInfo.getTypeName() );
			
			// A type code not listed here is added only to the all-types collection; no quoting,
			// length or scale is applied to it.
			switch( typeInfo.getDataType() ) {
			    // vendor-specific timestamp types
			    case -102:
			    case -101:
			    case Types.DATE:
			    case Types.TIME:
			    case Types.TIMESTAMP:
			        getDataTypesWithQuota().add( typeInfo.getTypeName() );
			        break;
			        
			    // Character types are quoted and take a length, but never a scale.
			    case Types.NVARCHAR:
			    case Types.CHAR:
			    case Types.VARCHAR:
			    case Types.CLOB:
			        getDataTypesWithQuota().add( typeInfo.getTypeName() );
			        getDataTypesWithLen().add( typeInfo.getTypeName() );
			        break;
			        
			    case Types.ROWID:
			    case Types.LONGVARCHAR:
			        getDataTypesWithQuota().add( typeInfo.getTypeName() );
			        break;
			        
			    case Types.VARBINARY:
			    case Types.BINARY:
			    case Types.BLOB:
			        getDataTypesWithLen().add( typeInfo.getTypeName() );
			        break;

			    // Only exact numerics take both precision and scale, e.g. DECIMAL(10,2).
			    case Types.NUMERIC:
			    case Types.DECIMAL:
			        getDataTypesWithLen().add( typeInfo.getTypeName() );
			        getDataTypesWithScale().add( typeInfo.getTypeName() );
			        break;

			    default :
			    	 	
			} // switch
		} // for
		
	} // setSupportedDataTypes

} // class JDBCSubData
