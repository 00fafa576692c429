/*
 * Declares an empty public class in the cbn.agenda package, with no members.
 */
package cbn.agenda;

public class utilsatualizaversao {
}
