package com.zenrenix.app.util;

/**
 * Turns Arabic letters (U+0621 to U+064A) into their contextual presentation forms
 * (Arabic Presentation Forms-B) following the Unicode joining rules: a letter takes its
 * isolated, final, initial or medial form depending on whether it joins the letter before
 * and after it. Harakat are transparent, lam followed by alef becomes one ligature, and every
 * other character (Latin, digits, HTML, presentation forms already shaped) is left as it is.
 */
public class ArabicReshaper {

	private static final int FIRST = 0x0621;
	private static final int LAST = 0x064A;
	private static final char TATWEEL = '\u0640';
	private static final char LAM = '\u0644';

	// Number of presentation forms per letter from U+0621: 1 non-joining, 2 right-joining
	// (isolated, final), 4 dual-joining (isolated, final, initial, medial), 0 none.
	private static final int[] FORM_COUNT = {
			1, 2, 2, 2, 2, 4, 2, 4, 2, 4, 4, 4, 4, 4, 2, 2, 2, 2, 4, 4, 4, 4, 4, 4, 4, 4,
			0, 0, 0, 0, 0, 0,
			4, 4, 4, 4, 4, 4, 4, 2, 2, 4 };

	// First presentation form of each letter; the forms of U+0621..U+064A follow each other
	// in Forms-B from U+FE80.
	private static final char[] FIRST_FORM = new char[FORM_COUNT.length];

	static {
		char next = '\uFE80';
		for (int i = 0; i < FORM_COUNT.length; i++) {
			if (FORM_COUNT[i] > 0) {
				FIRST_FORM[i] = next;
				next += FORM_COUNT[i];
			}
		}
	}

	private static final int ISOLATED = 0;
	private static final int FINAL = 1;
	private static final int INITIAL = 2;
	private static final int MEDIAL = 3;

	public static String reshape(String text) {
		if (text == null) {
			return null;
		}
		int length = text.length();
		StringBuilder out = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			int count = formCount(c);
			if (count == 0) {
				out.append(c);
				continue;
			}
			int previous = neighbour(text, i, -1);
			int next = neighbour(text, i, 1);
			boolean joinsBefore = previous >= 0 && joinsForward(text.charAt(previous)) && count >= 2;
			if (c == LAM && next >= 0 && lamAlef(text.charAt(next)) != 0) {
				char ligature = lamAlef(text.charAt(next));
				out.append((char) (ligature + (joinsBefore ? 1 : 0)));
				out.append(text, i + 1, next);
				i = next;
				continue;
			}
			boolean joinsAfter = next >= 0 && count == 4 && joinsBackward(text.charAt(next));
			int form;
			if (joinsBefore && joinsAfter) {
				form = MEDIAL;
			} else if (joinsBefore) {
				form = FINAL;
			} else if (joinsAfter) {
				form = INITIAL;
			} else {
				form = ISOLATED;
			}
			out.append((char) (FIRST_FORM[c - FIRST] + form));
		}
		return out.toString();
	}

	private static int formCount(char c) {
		if (c < FIRST || c > LAST) {
			return 0;
		}
		return FORM_COUNT[c - FIRST];
	}

	// Harakat, superscript alef and the other combining marks do not break or make a join.
	private static boolean isTransparent(char c) {
		return (c >= '\u064B' && c <= '\u065F') || c == '\u0670' || (c >= '\u0610' && c <= '\u061A')
				|| (c >= '\u06D6' && c <= '\u06DC') || (c >= '\u06DF' && c <= '\u06E4')
				|| c == '\u06E7' || c == '\u06E8' || (c >= '\u06EA' && c <= '\u06ED');
	}

	// Index of the nearest non-transparent character in the given direction, or -1.
	private static int neighbour(String text, int index, int step) {
		for (int j = index + step; j >= 0 && j < text.length(); j += step) {
			if (!isTransparent(text.charAt(j))) {
				return j;
			}
		}
		return -1;
	}

	// True when c connects to the letter that follows it (dual-joining letters and tatweel).
	private static boolean joinsForward(char c) {
		return c == TATWEEL || formCount(c) == 4;
	}

	// True when c connects to the letter that precedes it (dual or right joining, tatweel).
	private static boolean joinsBackward(char c) {
		return c == TATWEEL || formCount(c) >= 2;
	}

	// Isolated lam-alef ligature for an alef that follows lam (final form is one above), or 0.
	private static char lamAlef(char alef) {
		switch (alef) {
		case '\u0622':
			return '\uFEF5';
		case '\u0623':
			return '\uFEF7';
		case '\u0625':
			return '\uFEF9';
		case '\u0627':
			return '\uFEFB';
		default:
			return 0;
		}
	}
}
