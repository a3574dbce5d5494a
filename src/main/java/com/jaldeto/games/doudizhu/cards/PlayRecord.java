/*
 * Stores up to nine byte groups. Each group is copied into its own 20-byte row, and its length
 * goes into a parallel array. addPair joins two sources into one row.
 */
package com.jaldeto.games.doudizhu.cards;

public class PlayRecord {
	public int[] lengths;
	public byte[][] data;
	public int count;
	
	public void add(byte[] bytes, int length) {
		allocate();
		
		// 最多允许9组
		if (count == 9) {
			// A group added after the ninth is dropped silently, so the tenth allocated row stays
			// unused.
			return;
		}
		System.arraycopy(bytes, 0, data[count], 0, length);
		lengths[count] = length;
		count++;
	}
	
	public void addPair(byte[] bytes1, int length1, byte[] bytes2, int length2) {
		allocate();
		
		// 最多允许9组
		if (count == 9) {
			return;
		}
		System.arraycopy(bytes1, 0, data[count], 0, length1);
		// The second source lands right after the first, so the row holds length1 plus length2
		// bytes.
		System.arraycopy(bytes2, 0, data[count], length1, length2);
		lengths[count] = length1 + length2;
		count++;
	}

	private void allocate() {
		// A null lengths array means nothing has been stored yet, so the first add allocates the
		// arrays and zeroes count.
		if (lengths == null) {
			count = 0;
			lengths = new int[10];
			data = new byte[10][20];
		}
	}
}
