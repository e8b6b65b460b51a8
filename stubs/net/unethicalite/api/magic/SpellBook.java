// Stand-in for the game client: spell books.
package net.unethicalite.api.magic;

public class SpellBook {
	public enum Standard {
		IBAN_BLAST
	}
}
