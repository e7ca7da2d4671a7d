/*
 * Runs a Feistel-style round loop over two 32-bit halves, mixing each round through four S-box
 * tables indexed by the bytes of the round value and finishing with the last two subkeys.
 * Decryption reverses the caller's subkey array in place during the call, so that array must not
 * be used elsewhere at the same time.
 */
package app.ads;

public final class BlockCipher
{
    public static void reverse(int[] values)
    {
        int index = 0;
        
        // Swaps pairs from both ends toward the middle; an odd length leaves the middle element in
        // place, and length 0 or 1 does nothing.
        while (index < values.length / 2)
        {
            int swap = values[index];
            values[index] = values[values.length - index - 1];
            values[values.length - index - 1] = swap;
            index++;
        }
    }
    
    // Runs the Feistel rounds over one block; for decryption the subkey array is reversed
    // for the duration of the call and restored afterwards.
    public static void processBlock(int left, int right, boolean encrypt, int loops, int[] subKeys, int[][] sBox, int[] processedBlock)
    {
        if (!encrypt)
        {
            reverse(subKeys);
        }
        int round = 0;
        
        while (round < loops)
        {
            int mixed = left ^ subKeys[round];
            // The unsigned shift by 24 already yields 0..255, so only the lower bytes need
            // masking; each S-box row needs 256 entries.
            int sum = sBox[0][(mixed >>> 24)] + sBox[1][(mixed >>> 16 & 0xFF)];
            left = right ^ ((sum ^ sBox[2][(mixed >>> 8 & 0xFF)]) + sBox[3][(mixed & 0xFF)]);
            right = mixed;
            round++;
        }
        
        // subKeys needs at least loops entries for the rounds plus its last two for this output
        // step, and processedBlock at least two slots.
        int outRight = left ^ subKeys[(subKeys.length - 2)];
        int outLeft = right ^ subKeys[(subKeys.length - 1)];
        
        if (!encrypt)
        {
            reverse(subKeys);
        }
        
        processedBlock[0] = outLeft;
        processedBlock[1] = outRight;
    }
}
