package errors

/**
 * Thrown where a switch over known ids meets an id it has no case for; code tells which switch.
 */
class InvalidStateException(val code: Int) : IllegalStateException("No case for this value ($code)")
