package app.http2;

public final class HuffmanNode {
  public final int symbol;
  public final int terminalBits;
  public final HuffmanNode[] children;

  /**
   * Internal node with 256 children, one for each possible next byte value.
   */
  public HuffmanNode() {
    this.children = new HuffmanNode[256];
    this.symbol = 0;
    this.terminalBits = 0;
  }

  /**
   * Leaf node. For example, bits 13 gives terminalBits 5, and bits 8 gives 8.
   */
  public HuffmanNode(int symbol, int bits) {
    this.children = null;
    this.symbol = symbol;
    // Bits used in the final byte; a multiple of eight counts as a full byte.
    int remainder = bits & 7;
    this.terminalBits = remainder == 0 ? 8 : remainder;
  }
}
