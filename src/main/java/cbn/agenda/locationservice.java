package cbn.agenda;

/**
 * Declares no members, so there is nothing to call or create here.
 */
public class locationservice {
}
