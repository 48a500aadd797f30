package security.phishing;

/**
 * Value holder for one URL; equality and hash use only the URL string.
 */
public final class PhishingParams2 {
  public final String url;

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof PhishingParams2)) {
      return false;
    } else {
      PhishingParams2 that = (PhishingParams2)other;
      return b0.a.a(this.url, that.url);
    }
  }

  @Override
  public int hashCode() {
    // The hash uses the exact string, case included; a null url would throw.
    return this.url.hashCode();
  }

  @Override
  public String toString() {
    return "PhishingParams(url=" + this.url + ")";
  }

  /**
   * Creates new phishing check parameters for a URL.
   *
   * @param url String indicating the URL to be analyzed for signs of phishing.
   */
  public PhishingParams2(String url) {
    b0.a.g(url, "url");
    this.url = url;
  }
}
