package security.phishing;

/**
 * Holds the outcome of one check; equality and hash use only isSafe.
 */
public final class PhishingResult2 {
  public final boolean isSafe;

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof PhishingResult2)) {
      return false;
    } else {
      PhishingResult2 that = (PhishingResult2)other;
      return this.isSafe == that.isSafe;
    }
  }

  @Override
  public int hashCode() {
    // Only two hash values exist: true gives 1, false gives 0.
    return this.isSafe ? 1 : 0;
  }

  @Override
  public String toString() {
    return "PhishingResult(isSafe=" + this.isSafe + ")";
  }

  /**
   * Creates a new phishing check result.
   *
   * @param isSafe Boolean indicating whether the URL is safe.
   */
  public PhishingResult2(boolean isSafe) {
    this.isSafe = isSafe;
  }
}
