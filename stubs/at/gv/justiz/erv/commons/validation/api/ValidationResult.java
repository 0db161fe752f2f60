/*
 * Stand-in: the outside validation API at.gv.justiz.erv.commons.validation.api cannot be had here. This class
 * provides only the members this library uses.
 */
package at.gv.justiz.erv.commons.validation.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one validation run.
 */
public class ValidationResult {

	private final List<Meldung> meldungen = new ArrayList<>();

	public void add(String kategorie, String id, String text) {
		meldungen.add(new Meldung(kategorie, id, text));
	}

	public List<Meldung> getMeldungen() {
		return meldungen;
	}

	/**
	 * True when there is no message of Kategorie FEHLER.
	 */
	public boolean isOk() {
		return meldungen.stream().noneMatch(meldung -> "FEHLER".equals(meldung.kategorie()));
	}

	public record Meldung(String kategorie, String id, String text) {
	}
}
