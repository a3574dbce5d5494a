/*
 * Tests for the online packet codec and its AES cipher, each built from bodies written into memory
 * with PacketWriter. The first test writes a body, encrypts it, and checks three things: the
 * length is unchanged, the output differs from the input, and encrypting again gives the same
 * bytes. It then decrypts with a new cipher and parses the body as a store-list response, and
 * checks that a swapped key and a use-prop request both round-trip. The second test checks how an
 * award notice is parsed around a 255 marker byte.
 */
package com.jaldeto.games.doudizhu.online;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jaldeto.games.doudizhu.online.message.NoticeAward;
import com.jaldeto.games.doudizhu.online.message.RespStoreList;
import com.jaldeto.games.doudizhu.online.message.UsePropMessage;
import com.jaldeto.games.doudizhu.online.net.AesCipher;
import com.jaldeto.games.doudizhu.online.net.PacketReader;
import com.jaldeto.games.doudizhu.online.net.PacketWriter;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** The online packet codec and its cipher. */
public class OnlineProtocolTest {

	/**
	 * Gives each message constructor a plain in-memory stream, so one body can be parsed on its
	 * own without a socket.
	 */
	private static PacketReader reader(byte[] body) {
		return new PacketReader(new ByteArrayInputStream(body));
	}

	@Test
	public void bodiesSurviveCipherAndCodec() throws Exception {
		// a GBK string through the writer, the default key and back through a response class
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PacketWriter w = new PacketWriter(bytes);
		w.writeInt(9);
		w.writeInt(2);
		w.writeByte(1);
		w.writeInt(1250);
		w.writeString("记牌器");
		w.writeString("p1");
		w.writeString("0");
		w.writeString(null);
		byte[] plain = bytes.toByteArray();
		AesCipher sender = new AesCipher();
		byte[] wire = sender.encrypt(plain, 0, plain.length);
		// Ciphertext and plaintext have the same length, so the cipher adds no padding or header
		// to a body.
		assertEquals(plain.length, wire.length);
		assertFalse(Arrays.equals(plain, wire));
		// every packet starts again from the IV
		assertArrayEquals(wire, sender.encrypt(plain, 0, plain.length));
		// A new AesCipher decrypts this, so the receiver needs only the default key and no state
		// from the sender.
		RespStoreList item = new RespStoreList(reader(new AesCipher().decrypt(wire, 0, wire.length)));
		assertEquals(2, item.pageIndex);
		assertEquals(1250, item.storeType);
		assertEquals("记牌器", item.name);
		assertEquals("", item.priceText);

		// after the key swap only the new key reads the body
		byte[] key = "0123456789abcdef".getBytes("US-ASCII");
		AesCipher swapped = new AesCipher();
		// Offset 0 and length 16 use the whole 16-byte ASCII key.
		swapped.initWithKey(key, 0, 16);
		byte[] wire2 = swapped.encrypt(plain, 0, plain.length);
		assertFalse(Arrays.equals(wire, wire2));
		AesCipher receiver = new AesCipher();
		receiver.initWithKey(key, 0, 16);
		assertArrayEquals(plain, receiver.decrypt(wire2, 0, wire2.length));

		// the table's use-prop request carries its body
		UsePropMessage prop = new UsePropMessage();
		prop.propId = 30001;
		prop.target = 2;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		prop.writeTo(new PacketWriter(out));
		// Each field must be written and read in the same order for propId 30001 and target 2 to
		// come back.
		UsePropMessage back = new UsePropMessage(reader(out.toByteArray()));
		assertEquals(30001, back.propId);
		assertEquals(2, back.target);
	}

	@Test
	public void anAwardNoticeSkipsTheShortAfterItsMarker() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PacketWriter w = new PacketWriter(bytes);
		w.writeInt(7);
		w.writeByte(1);
		w.writeInt(0);
		w.writeInt(500);
		w.writeInt(0);
		w.writeInt(0);
		w.writeString("奖励");
		// Going by the test's name, the short 3 after this marker is skipped, so the next string
		// read becomes the award's content.
		w.writeByte(255);
		w.writeShort(3);
		w.writeString("完成1局");
		w.writeInt(1);
		NoticeAward award = new NoticeAward(reader(bytes.toByteArray()));
		assertEquals("完成1局", award.content);
		assertEquals(1, award.status);
	}
}
