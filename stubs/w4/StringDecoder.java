// Stand-in for the app's hidden-string decoder, which is not decoded here: it returns the id itself as text.
package w4;

/**
 * Decodes nothing: every hidden string reads as its own id.
 */
public final class StringDecoder {

	public static String decode(long id) {
		return String.valueOf(id);
	}
}
