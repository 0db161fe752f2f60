package at.gv.brz.bjuha.backend.service.auszug.antrag;

import at.gv.brz.bjuha.backend.service.einbringen.model.AnzeigeDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.Rechtstatsache;
import at.gv.brz.bjuha.backend.service.einbringen.model.WertetabellenDo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import org.springframework.stereotype.Service;

/**
 * Text lines of the Auszug including the Antrag and the headings of the response, from the bundle "auszugtext".
 * Each method without Locale gives the German text.
 */
@Service
public class AntragVisualisierung {

	public List<String> visualisieren(AnzeigeDo anzeige, WertetabellenDo wertetabellen, String rechtsform) {
		return visualisieren(anzeige, wertetabellen, rechtsform, Locale.GERMAN);
	}

	/**
	 * Returns a mutable list: FN, Firma, Rechtsform, Sitz, then each RTS with its nr (or NEU) in front of its first
	 * line, marked when deleted, its further lines indented by four spaces.
	 */
	public List<String> visualisieren(AnzeigeDo anzeige, WertetabellenDo wertetabellen, String rechtsform, Locale locale) {
		ResourceBundle texte = ResourceBundle.getBundle("auszugtext", locale);
		List<String> zeilen = new ArrayList<>();
		if (anzeige.getFnr() != null) {
			zeilen.add("FN " + anzeige.getFnr());
		}
		zeilen.add(texte.getString("FIRMA") + ": " + anzeige.getFirma());
		zeilen.add(texte.getString("RECHTSFORM") + ": " + wertetabellen.getRechtsformen().getOrDefault(rechtsform, rechtsform));
		zeilen.add(texte.getString("SITZ") + ": " + anzeige.getSitz());
		zeilen.add(texte.getString("RECHTSTATSACHEN") + ":");
		for (Rechtstatsache rts : anzeige.getRts()) {
			List<String> rtsTexte = rts.getDkz50Do().getTexteliste();
			String zeile = (rts.getNr() == null ? texte.getString("NEU") + " " : String.format("%3d ", rts.getNr()))
				+ (rtsTexte.isEmpty() ? "" : rtsTexte.get(0));
			if (rts.isWirdGeloescht()) {
				zeile += " (" + texte.getString("GELOESCHT") + ")";
			}
			zeilen.add(zeile);
			rtsTexte.stream().skip(1).forEach(text -> zeilen.add("    " + text));
		}
		return zeilen;
	}

	public List<String> visualisiereWohnsitz(BegehrenDo begehren) {
		return visualisiereWohnsitz(begehren, Locale.GERMAN);
	}

	/**
	 * Empty without Wohnsitz, else the heading and each Wohnsitz indented by two spaces.
	 */
	public List<String> visualisiereWohnsitz(BegehrenDo begehren, Locale locale) {
		List<String> zeilen = new ArrayList<>();
		List<String> wohnsitze = begehren.getAntragdaten().getWohnsitze();
		if (!wohnsitze.isEmpty()) {
			zeilen.add(ResourceBundle.getBundle("auszugtext", locale).getString("WOHNSITZ") + ":");
			wohnsitze.forEach(wohnsitz -> zeilen.add("  " + wohnsitz));
		}
		return zeilen;
	}

	public List<String> generiereAntragKopf(BegehrenDo begehren) {
		return generiereAntragKopf(begehren, Locale.GERMAN);
	}

	/**
	 * The line naming the art of the Antrag, then the FN of the Antrag, else of the Auszug, when known.
	 */
	public List<String> generiereAntragKopf(BegehrenDo begehren, Locale locale) {
		List<String> zeilen = new ArrayList<>();
		zeilen.add(ResourceBundle.getBundle("auszugtext", locale).getString("ANTRAG_" + begehren.getArt()));
		String fnr = begehren.getAntragdaten().getFnr();
		if (fnr == null && begehren.getAuszugdaten() != null) {
			fnr = begehren.getAuszugdaten().getFnr();
		}
		if (fnr != null) {
			zeilen.add("FN " + fnr);
		}
		return zeilen;
	}

	public List<String> generiereKumuliertenAntragKopf() {
		return generiereKumuliertenAntragKopf(Locale.GERMAN);
	}

	public List<String> generiereKumuliertenAntragKopf(Locale locale) {
		return List.of(ResourceBundle.getBundle("auszugtext", locale).getString("KUMULIERTER_ANTRAG_KOPF"));
	}

	public String getUeberschrift() {
		return getUeberschrift(Locale.GERMAN);
	}

	public String getUeberschrift(Locale locale) {
		return ResourceBundle.getBundle("auszugtext", locale).getString("UEBERSCHRIFT");
	}

	public String getSachverhaltUeberschrift() {
		return getSachverhaltUeberschrift(Locale.GERMAN);
	}

	public String getSachverhaltUeberschrift(Locale locale) {
		return ResourceBundle.getBundle("auszugtext", locale).getString("SACHVERHALT_UEBERSCHRIFT");
	}

	public String getKumulierterAntragUeberschrift() {
		return getKumulierterAntragUeberschrift(Locale.GERMAN);
	}

	public String getKumulierterAntragUeberschrift(Locale locale) {
		return ResourceBundle.getBundle("auszugtext", locale).getString("KUMULIERTER_ANTRAG_UEBERSCHRIFT");
	}
}
