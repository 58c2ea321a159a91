/*
 * Keeps three 32-bit words in state, which start at zero and change with each byte. Word 0 gets a
 * table-driven CRC-32 step, word 1 adds word 0's low byte and then a multiply-add, and word 2 gets
 * the same table step using word 1's top byte.
 */
package app.checksum;

public class Crc32Accumulator
{
    public static final int[] CRC_TABLE;
    public final int[] state = new int[3];
    
    public void update(final byte b) {
        final int k = (b ^ this.state[0]) & 0xFF;
        final int[] state = this.state;
        // Word 0 must change first, because words 1 and 2 read its new value.
        state[0] = Crc32Accumulator.CRC_TABLE[k] ^ state[0] >>> 8;
        final int[] state2 = this.state;
        state2[1] += (state2[0] & 0xFF);
        final int[] state3 = this.state;
        state3[1] = (state3[1] * 134775813 + 1);
        final int[] state4 = this.state;
        state4[2] = (Crc32Accumulator.CRC_TABLE[((byte)(this.state[1] >> 24) ^ state4[2]) & 0xFF] ^ state4[2] >>> 8);
    }
    
    static {
        // Builds the standard reflected CRC-32 table: each index is shifted right eight times,
        // with an XOR after every shift that drops a 1 bit.
        CRC_TABLE = new int[256];
        for (int i = 0; i < 256; ++i) {
            int v = i;
            for (int n = 0; n < 8; ++n) {
                if ((v & 0x1) == 0x1) {
                    v = (v >>> 1 ^ 0xEDB88320);
                }
                else {
                    v >>>= 1;
                }
            }
            Crc32Accumulator.CRC_TABLE[i] = v;
        }
    }
}
