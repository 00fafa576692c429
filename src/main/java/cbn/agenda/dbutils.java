/*
 * Declares an empty class with no fields or methods.
 */
package cbn.agenda;

public class dbutils {
}
