package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Base64OutputStream extends FilterOutputStream {
	private boolean breakLines;
	private boolean encodeMode;
	private int bufferSize;
	private byte[] buffer;
	private int bufferPos;
	private int lineLength;
	private boolean closed;
	private byte[] scratch;
	private int options;
	private byte[] decodeTable;

	public Base64OutputStream(OutputStream out, int options) {
		super(out);
		this.breakLines = ((options & 0x8) != 0);
		this.encodeMode = ((options & 0x1) != 0);
		this.bufferSize = (this.encodeMode ? 3 : 4);
		this.buffer = new byte[this.bufferSize];
		this.bufferPos = 0;
		this.lineLength = 0;
		this.closed = false;
		this.scratch = new byte[4];
		this.options = options;
		this.decodeTable = BinaryCodec.getDecodeTable(options);
	}

	@Override
	public final void close() throws IOException {
		if (this.bufferPos > 0) {
			if (this.encodeMode) {
				this.out.write(BinaryCodec.encodeBlock(this.scratch, this.buffer,
						this.bufferPos, this.options));
				this.bufferPos = 0;
			} else {
				throw new IOException("Base64 input not properly padded.");
			}
		}
		super.close();
		this.buffer = null;
		this.out = null;
	}

	@Override
	public final void write(int paramInt) throws IOException {
		if (this.encodeMode) {
			this.buffer[(this.bufferPos++)] = ((byte) paramInt);
			if (this.bufferPos >= this.bufferSize) {
				this.out.write(BinaryCodec.encodeBlock(this.scratch, this.buffer, this.bufferSize, this.options));
				this.lineLength += 4;
				if ((this.breakLines) && (this.lineLength >= 76)) {
					this.out.write(10);
					this.lineLength = 0;
				}
				this.bufferPos = 0;
			}
		} else if (this.decodeTable[(paramInt & 0x7F)] > -5) {
			this.buffer[(this.bufferPos++)] = ((byte) paramInt);
			if (this.bufferPos >= this.bufferSize) {
				int writeLen = BinaryCodec.decodeBlock(this.buffer, 0,
						this.scratch, 0, this.options);
				this.out.write(this.scratch, 0, writeLen);
				this.bufferPos = 0;
			}
		} else {
			if (this.decodeTable[(paramInt & 0x7F)] != -5) {
				throw new IOException("Invalid character in Base64 data.");
			}
		}
	}

	@Override
	public final void write(byte[] arrayOfByte, int offset, int length)
			throws IOException {
		for (int index = 0; index < length; index++)
			write(arrayOfByte[(index + offset)]);
	}
}
