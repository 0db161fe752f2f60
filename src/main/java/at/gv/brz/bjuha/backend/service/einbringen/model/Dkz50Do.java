package at.gv.brz.bjuha.backend.service.einbringen.model;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The content of one RTS: its code, its values and its text lines. jaxbRef points to the JAXB DKZ50 it was
 * mapped from, or is null.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class Dkz50Do {

	private String code;
	private List<String> werte = new ArrayList<>();
	private List<String> texteliste = new ArrayList<>();
	private Object jaxbRef;

	/**
	 * Fills the URKT template lines (vorlage, Zlnr counting from 1). Without MULTI every line is written with
	 * each $n replaced by the n-th value. With MULTI the lines zlnrvon to zlnrbis are written once per value,
	 * $1 standing for that value, and the block's last line is left out after the last value unless
	 * inklletztezeile is true; the other lines are written once as they stand.
	 */
	public List<String> generiereText(List<String> vorlage, Integer zlnrvon, Integer zlnrbis, Boolean inklletztezeile, WertetabellenDo wertetabellen) {
		List<String> text = new ArrayList<>();
		if (zlnrvon == null) {
			for (String zeile : vorlage) {
				text.add(ersetzen(zeile, werte));
			}
			return text;
		}
		for (int zlnr = 1; zlnr < zlnrvon; zlnr++) {
			text.add(vorlage.get(zlnr - 1));
		}
		for (int i = 0; i < werte.size(); i++) {
			boolean letzterWert = i == werte.size() - 1;
			for (int zlnr = zlnrvon; zlnr <= zlnrbis; zlnr++) {
				if (letzterWert && zlnr == zlnrbis && !Boolean.TRUE.equals(inklletztezeile)) {
					break;
				}
				text.add(ersetzen(vorlage.get(zlnr - 1), List.of(werte.get(i))));
			}
		}
		for (int zlnr = zlnrbis + 1; zlnr <= vorlage.size(); zlnr++) {
			text.add(vorlage.get(zlnr - 1));
		}
		return text;
	}

	private static String ersetzen(String zeile, List<String> werte) {
		// From the highest number down, so $1 does not take the front of $10.
		for (int n = werte.size(); n >= 1; n--) {
			zeile = zeile.replace("$" + n, werte.get(n - 1));
		}
		return zeile;
	}
}
