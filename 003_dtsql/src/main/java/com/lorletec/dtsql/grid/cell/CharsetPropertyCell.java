/*
 * Value and label cells for a charset property grid whose applyRules reacts to edits. Editing a
 * cell named Type rebuilds the rows from the option list stored for the typed value. In that list,
 * a Character Set cell collects any later Character Type or Collation rows as its children.
 * Editing that Character Set cell later relabels its child row and swaps its choice list. The
 * lookup tables are static, so all instances share them, and while a table is null the branch that
 * reads it does nothing.
 */
package com.lorletec.dtsql.grid.cell;

import com.lorletec.dtsql.grid.FormField;
import com.lorletec.dtsql.grid.Setting;
import com.lorletec.dtsql.grid.TablePanel;

import java.util.HashMap;
import java.util.Vector;

/**
* @class CharsetPropertyCell
* @brief class holds charset info
* @see CharsetPropertyCell
*/
public final class CharsetPropertyCell extends FormField {

   /**
    * Maps a Type value to the Vector of Setting rows shown for it; the key "default" covers any
    * value without its own entry.
    */
   private static HashMap typeOptions = null;
   /**
    * Maps a charset name to the Vector of collations offered once that charset is chosen; its keys
    * also fill charsetNames.
    */
   private static HashMap collationsByCharset = null;
   /**
    * Key names of collationsByCharset, rebuilt on each setCollationsByCharset call.
    */
   private static Vector charsetNames = null;
   /**
    * Choice list given to the dependent row when the charset is "(none)" and the type is not
    * varchar.
    */
   private static Vector characterTypes = null;
   /**
    * Held only for its getter and setter; applyRules does not read this or selectedCharset.
    */
   private static Vector collations = null;
   private static String selectedCharset = null;

      /**
      * @param value
      * @param setting
      * @param active
      * @param parent
      */
     public CharsetPropertyCell(int value,Setting setting,boolean active,TablePanel parent){
     super(value,setting,active,parent);
     }

     /*  Updates the rows that depend on the value of this cell, then runs the
     rules of FormField.
     Field types used: 0 label, 2 combo, 3 text; in a row, key 0 holds the label
     and key 1 the value.
     */
     @Override
     public final void applyRules(boolean rollOver){
     String commands = null;
     if (this.isUpdating()){ // guard against re-entrant updates
     return;
     }

     try{
     this.setUpdating(true);
     // In the Type branch this text selects the option list and decides the varchar marker.
     commands = this.getText2();
     if ("Type".equals(this.getDefinition().getName())){ //construct hashmap based on 'type' command
           // Rows are rebuilt only on a roll-over call once options are loaded; otherwise only
           // buildTable runs.
           if (typeOptions != null && rollOver){
           HashMap defs = new HashMap();
           // A type with no entry of its own shows the "default" rows.
           Vector options = (typeOptions.get(commands) == null)?(Vector)typeOptions.get("default"):(Vector)typeOptions.get(commands);
           HashMap rowComponent = null;
           CharsetPropertyCell charsetOption = null;
              // Each non-null option becomes row i, so a null entry leaves its key unused rather
              // than closing the gap.
              for (int i = 0;i < options.size();i++){
                 if (options.get(i) != null){
                 rowComponent = new HashMap();
                 FormField label = null,value = null;
                 // The Character Set value cell uses this class, so its own applyRules handles
                 // later charset changes.
                 if ("Character Set".equals(((Setting)options.get(i)).getName())){
                 label = new CharsetPropertyCell(
                     0,
                     new Setting(((Setting)options.get(i)).getName(),null,((Setting)options.get(i)).getName()),
                     true,
                     null);
                 value = charsetOption =new CharsetPropertyCell(
                     2,
                     new Setting(((Setting)options.get(i)).getName(),((Setting)options.get(i)).getValues(),((Setting)options.get(i)).getValue()),
                     true,
                     null);
                     // 201: the dependent row is always Collation
                     if (commands.equals("varchar")){
                     charsetOption.setColumnCount(201);
                     }
                     else{
                     // The column count is a marker read by the Character Set branch: only 200
                     // lets the "(none)" charset switch the row to Character Type.
                     charsetOption.setColumnCount(200);
                     }
                 // Only the charset value cell gets this cell's owner here; the other cells are
                 // created without one.
                 charsetOption.setOwner(this.getOwner());
                 }
                 else{
                 label = new FormField(
                     0,
                     new Setting(((Setting)options.get(i)).getName(),null,((Setting)options.get(i)).getName()),
                     true,
                     null);
                 value = new FormField(
                     (((Setting)options.get(i)).getValues() == null)?3:2,
                     new Setting(((Setting)options.get(i)).getName(),((Setting)options.get(i)).getValues(),((Setting)options.get(i)).getValue()),
                     true,
                     null);
                     // Rows are attached only after the Character Set option has been seen, since
                     // charsetOption is null before it.
                     if (("Character Type".equals(((Setting)options.get(i)).getName()) || "Collation".equals(((Setting)options.get(i)).getName()))
                         && charsetOption != null){
                     charsetOption.getChildren().add(label);
                     charsetOption.getChildren().add(value);
                     }
                 }
                 rowComponent.put(0,label);
                 rowComponent.put(1,value);
                 defs.put(i,rowComponent);
                 }
              }
           this.setTableData(defs);
           }

       // buildTable runs even when no rows were rebuilt.
       this.buildTable();
       }
        else if ("Character Set".equals(this.getDefinition().getName())  && collationsByCharset !=null){
          String selectedCharsetName = this.getText2();
          // children: [0] label and [1] value of the dependent Character Type / Collation row
          if (this.getChildren() != null){
          if (this.getChildren().size() == 2){
            // A varchar type always gets collations, whatever the charset, including "(none)".
            if (this.getColumnCount() == 201){
            ( (FormField) this.getChildren().get(0)).getDefinition().setName("Collation");
            ( (FormField) this.getChildren().get(1)).getDefinition().setName("Collation");
            ( (FormField) this.getChildren().get(0)).setLabelText("Collation");
            // If the charset has no collation list, the old items stay while the label still
            // changes to Collation.
            if (collationsByCharset.get(selectedCharsetName) !=null){
              ( (FormField) this.getChildren().get(1)).setItems( (Vector) collationsByCharset.get(selectedCharsetName));
            }

            }
            else if ("(none)".equals(selectedCharsetName)){
            ( (FormField) this.getChildren().get(0)).getDefinition().setName("Character Type");
            ( (FormField) this.getChildren().get(1)).getDefinition().setName("Character Type");
            ( (FormField) this.getChildren().get(0)).setLabelText("Character Type");
              ( (FormField) this.getChildren().get(1)).setItems(characterTypes);
            }
            else {
            ( (FormField) this.getChildren().get(0)).getDefinition().setName("Collation");
            ( (FormField) this.getChildren().get(1)).getDefinition().setName("Collation");
            ( (FormField) this.getChildren().get(0)).setLabelText("Collation");
              if (collationsByCharset.get(selectedCharsetName) != null){
              ( (FormField) this.getChildren().get(1)).setItems( (Vector) collationsByCharset.get(selectedCharsetName));
              }
            }
          }
          else if (this.getChildren().size() == 1){

            // A single child is treated as the collation value list and is not renamed.
            if (collationsByCharset.get(selectedCharsetName) != null){
            ( (FormField) this.getChildren().get(0)).setItems( (Vector) collationsByCharset.get(selectedCharsetName));
            }

          }
          }

       }
     }
     finally{
     // The flag is cleared even if a rebuild throws, so later edits are not ignored by the guard
     // above.
     this.setUpdating(false);
     }
     // The base rules run after the flag is cleared; the early return above skips them.
     super.applyRules(rollOver);
     }

   public static void setTypeOptions(HashMap options){
     // A later call only takes effect while no map is stored.
     if(CharsetPropertyCell.typeOptions == null){
     CharsetPropertyCell.typeOptions = options;
     }
   }

    public static void setCollationsByCharset(HashMap collationsByCharset){
     // Unlike setTypeOptions, this replaces the map on every call.
     CharsetPropertyCell.collationsByCharset = collationsByCharset;
     CharsetPropertyCell.charsetNames = null;
     // The name list's order follows the HashMap key order, which is unspecified.
     CharsetPropertyCell.charsetNames = new Vector();
     Object[] names = collationsByCharset.keySet().toArray();
        if (names != null){
        Object name = null;
           for (int i = 0,len = names.length;i < len;i++){
                // Null keys are skipped; the others are stored as their toString text.
                if ( (name = names[i]) != null){
                CharsetPropertyCell.charsetNames.add(name.toString());
                }
           }
        }
     }

     public static Vector getCharacterTypes(){
     return characterTypes;
     }

     public static void setCharacterTypes(Vector characterTypes){
     CharsetPropertyCell.characterTypes = characterTypes;
     }

     public static HashMap getCollationsByCharset(){
     return collationsByCharset;
     }

     public static Vector getCharsetNames(){
     return charsetNames;
     }

     public static HashMap getTypeOptions(){
     return typeOptions;
     }

    public static Vector getCollations() {
      return collations;
    }
    public static void setCollations(Vector collations) {
      CharsetPropertyCell.collations = collations;
    }
    public static String getSelectedCharset() {
      return selectedCharset;
    }
    public static void setSelectedCharset(String selectedCharset) {
      CharsetPropertyCell.selectedCharset = selectedCharset;
    }

}
