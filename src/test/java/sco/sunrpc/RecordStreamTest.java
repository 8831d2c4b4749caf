package sco.sunrpc;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class RecordStreamTest {

	/** Each body as one record: its length word, then its bytes. */
	private static byte[] records(byte[]... bodies) {
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		for (byte[] b : bodies) {
			// The 0x80 in the top byte marks each fragment as the last of its record, so each body
			// is one whole record. Only the two low bytes carry the length, so a body must stay
			// under 65536 bytes.
			wire.writeBytes(new byte[] { (byte) 0x80, 0, (byte) (b.length >> 8), (byte) b.length });
			wire.writeBytes(b);
		}
		return wire.toByteArray();
	}

	/** A stream that hands over one byte a read, as a network may. */
	private static InputStream oneByteAtATime(byte[] b) {
		List<InputStream> parts = new ArrayList<>();
		for (byte x : b)
			parts.add(new ByteArrayInputStream(new byte[] { x }));
		return new SequenceInputStream(Collections.enumeration(parts));
	}

	@Test
	void aReplySplitAcrossReadsAndRecordsIsDecodedWhole() throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		xdrout out = new xdrout(body);
		out.xdr_int(new xdrInteger(123456789));
		out.xdr_char(new xdrChar(0xE9));
		out.xdr_string(new xdrString("split"));
		byte[] b = body.toByteArray();
		// The cut at byte 10 falls after the integer, so a later value has to be read across the
		// record boundary.
		xdrin in = new xdrin(new RPCInputStream(oneByteAtATime(
			records(Arrays.copyOf(b, 10), Arrays.copyOfRange(b, 10, b.length))), 4096));

		xdrInteger i = new xdrInteger(0);
		in.xdr_int(i);
		assertEquals(123456789, i.intValue());
		xdrChar c = new xdrChar(0);
		in.xdr_char(c);
		assertEquals(0xE9, c.charValue());
		xdrString s = new xdrString("");
		in.xdr_string(s);
		assertEquals("split", s.toString());
	}

	@Test
	void singleBytesAreUnsignedAndGoOnIntoTheNextRecord() throws Exception {
		RPCInputStream in = new RPCInputStream(new ByteArrayInputStream(
			records(new byte[] { (byte) 0xFF }, new byte[] { 7 })), 4096);
		// 0xFF must come back as 255, not as -1, which read() keeps for end of stream.
		assertEquals(255, in.read());
		assertEquals(7, in.read());
	}
}
