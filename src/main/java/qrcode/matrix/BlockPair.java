package qrcode.matrix;

/**
 * Holds the data bytes and the error correction bytes of one block.
 */
public final class BlockPair {
  
  public final byte[] dataBytes;
  public final byte[] errorCorrectionBytes;
  
  /**
   * Keeps the given arrays without copying, so callers share them.
   */
  public BlockPair(byte[] data, byte[] errorCorrection) {
    this.dataBytes = data;
    this.errorCorrectionBytes = errorCorrection;
  }

}
