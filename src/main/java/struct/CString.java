/*
 * Wraps a fixed-size byte array as a C-style char field for struct serialization, its only
 * StructField. Constructors size the array, optionally prefill it with a fill character, and copy
 * in at most that many bytes, cutting longer input. Reads come two ways: toString decodes the
 * whole array and trims, while asCString stops at the first zero byte. equals and hashCode both
 * use the trimmed text.
 */
package struct;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

@StructClass
public class CString implements Serializable {
	private static final long	serialVersionUID	= -3393948411351663341L;
	@StructField(order = 0)
	private byte[]				buffer				= null;

	public CString(int size) {
		buffer = new byte[size];
	}

	/**
	 * For "ab", fill ' ' and size 5 the buffer holds a, b and three spaces; "abcdef" with size 4
	 * keeps only abcd with no terminating zero.
	 */
	public CString(String str, char fill_ch, int size) {
		if (str == null)
			str = "";
		buffer = new byte[size];

		int i = 0;
		for (i = 0; i < buffer.length; i++) {
			buffer[i] = (byte) fill_ch;
		}

		copyData(str.getBytes(), size);
	}

	public CString(String str, int size) {
		buffer = new byte[size];
		copyData(str.getBytes(), size);
	}

	public CString(byte[] bytes, char fill_ch, int size) {
		buffer = new byte[size];
		int i = 0;
		for (i = 0; i < buffer.length; i++) {
			buffer[i] = (byte) fill_ch;
		}

		copyData(bytes, size);
	}

	public CString(byte[] bytes, int size) {
		buffer = new byte[size];
		copyData(bytes, size);
	}

	/**
	 * Copies min(bytes.length, size) bytes to the start and leaves the rest as it was; every
	 * caller passes the buffer's own length.
	 */
	private void copyData(byte[] bytes, int size) {
		if (bytes.length < size) {
			System.arraycopy(bytes, 0, buffer, 0, bytes.length);
		} else {
			System.arraycopy(bytes, 0, buffer, 0, size);
		}
	}

	/**
	 * Zero padding and surrounding whitespace are trimmed first, so buffers of different sizes
	 * holding the same text compare equal.
	 */
	public boolean equals(Object obj) {// 实现字符串的内容比较
		String new_obj = ((CString) obj).toString();
		String str_obj = this.toString();
		if (new_obj.equals(str_obj)) {
			return true;
		} else
			return false;
	}

	public int hashCode() {
		return toString().hashCode();
	}

	/**
	 * With a 4-byte buffer holding a, b, c, 0 and setString("x"), the result is x, 0, c, 0; text
	 * at least as long as the buffer fills it with no terminator.
	 */
	public void setString(String str) {
		copyData(str.getBytes(), buffer.length);
		// 更改CString串的内容时，必须在尾部加以0，否则new String(buffer)得到的是完整buffer的String类的值
		if (str.getBytes().length < buffer.length)
			buffer[str.getBytes().length] = 0;
	}

	/**
	 * An unknown charset name throws before copying, so the buffer stays unchanged and only a
	 * stack trace is printed.
	 */
	public void setString(String str, String code) {
		try {
			byte[] string_to_csb = str.getBytes(code);
			copyData(string_to_csb, buffer.length);
			if (string_to_csb.length < buffer.length)
				buffer[string_to_csb.length] = 0;
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		// Decodes all bytes with the default charset; trim strips zeros and spaces at both ends
		// but keeps interior ones.
		String str = new String(buffer);
		return str.trim();
	}

	// 将byte[]转化为string_temp到'\0'为止
	// 而byte[]--->String常用的方法是默认调用new_string = new String(cstring.getBuffer())
	// 该方法转换过来的new_string总是有尾部'\0'
	// 如果需要去除则调用new_string.trim()
	public String asCString() {
		int index = buffer.length;// 用于记录\0所在的位置
		// Starting at the full length means a buffer with no zero byte decodes whole.
		for (int i = 0; i < buffer.length; i++) {
			if (buffer[i] == 0) {
				index = i;
				break;
			}
		}
		String string_temp;
		string_temp = new String(buffer, 0, index);
		return string_temp;
	}
	public String asCString(String code) {
		int index = buffer.length;// 用于记录\0所在的位置
		for (int i = 0; i < buffer.length; i++) {
			if (buffer[i] == 0) {
				index = i;
				break;
			}
		}
		String string_temp;
		// The default-charset result is kept as the fallback if the named charset is unsupported.
		string_temp = new String(buffer, 0, index);
		try {
			string_temp = new String(buffer, 0, index, code);
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return string_temp;
	}
	
	public byte[] getBuffer() {
		return buffer;
	}

	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
	}

}
