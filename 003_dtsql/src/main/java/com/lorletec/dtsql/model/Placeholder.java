/*
 * Empty final class with no fields or methods; instances carry no state.
 */
package com.lorletec.dtsql.model;

public final class Placeholder  {
}
