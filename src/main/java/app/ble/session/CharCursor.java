package app.ble.session;

/**
 * This is a cursor to iterate the UTF-16 characters of a string.
 * Each character is returned on its own; surrogate pairs are not combined.
 * This class can not be inherited.
 *
 */
public final class CharCursor {

    /**
     * The low surrogate begin.
     */
    public static final int LOW_SURROGATE_BEGIN = 0xdc00;
    /**
     * The high surrogate begin.
     */

    public static final int HIGH_SURROGATE_MIN = LOW_SURROGATE_BEGIN - 0x0400;

    public static final int LOW_SURROGATE_MIN = 0xdc00;
    
    public static final int GAP_END = LOW_SURROGATE_MIN + 0x0400;

    private final String text;
    private final int length;
    private int position;

    /**
     * Initializes an instance of {@link CharCursor}.
     */
    public CharCursor(String text) {
        this.text = text;
        this.length = text.length();
    }

    /**
     * Determines whether another character is left in the text.
     * @return Is there the next character.
     */
    public boolean hasNext() {
        return this.position < this.length;
    }

    /**
     * Returns the current character and advances past it.
     */
    public int next() {
        char nextChar = this.text.charAt(this.position);
        this.position++;
        return ((int) nextChar) & 0xffff;
    }

}
