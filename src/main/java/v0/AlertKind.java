package v0;

/**
 * What an alert row stands for. NONE is the empty row shown for a series without alerts, RULE an
 * alert a rule raised. The alerts screen draws a KIND_PRIMARY row as its series alone and does not
 * open a KIND_SECONDARY row.
 */
public enum AlertKind {
    NONE,
    RULE,
    KIND_PRIMARY,
    KIND_SECONDARY
}
