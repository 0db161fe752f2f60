package at.gv.brz.bjuha.backend.service.einbringen.validierung;

import at.gv.brz.bjuha.backend.service.einbringen.model.AntragdatenDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.AnzeigeDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.Rechtstatsache;
import at.gv.brz.bjuha.backend.service.einbringen.model.WertetabellenDo;
import at.gv.justiz.erv.commons.validation.api.ValidationResult;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.Objects;
import java.util.ResourceBundle;

import ns.erv_justiz_gv_at.fdb.v1_0.FBErgebnis;

import org.springframework.stereotype.Service;

@Service
public class Validierung {

	/**
	 * Checks the Begehren; the texts are in sprache (e.g. "DE", "EN"). FB200001: the FN of the Antrag differs from
	 * that of the Auszug. Per RTS FB200003: a deleted RTS whose nr is not in the Auszug, else FB200002: no URKT
	 * entry for its code. FB200004 (HINWEIS): no Sachverhalt.
	 */
	public ValidationResult validieren(BegehrenDo begehren, WertetabellenDo wertetabellen, String sprache) {
		ResourceBundle texte = ResourceBundle.getBundle("auszugtext", Locale.of(sprache.toLowerCase()));
		ValidationResult result = new ValidationResult();
		AntragdatenDo antrag = begehren.getAntragdaten();
		AnzeigeDo auszug = begehren.getAuszugdaten();

		if (auszug != null && antrag.getFnr() != null && auszug.getFnr() != null && !antrag.getFnr().equals(auszug.getFnr())) {
			result.add("FEHLER", "FB200001", MessageFormat.format(texte.getString("FB200001"), antrag.getFnr(), auszug.getFnr()));
		}
		for (Rechtstatsache rts : antrag.getAllRts()) {
			if (rts.isWirdGeloescht()
				&& (auszug == null || auszug.getRts().stream().noneMatch(auszugRts -> Objects.equals(auszugRts.getNr(), rts.getNr())))) {
				result.add("FEHLER", "FB200003", MessageFormat.format(texte.getString("FB200003"), String.valueOf(rts.getNr())));
			} else if (wertetabellen.getUrktliste().stream().noneMatch(urkt -> urkt.getCde().equals(rts.getDkz50Do().getCode()))) {
				result.add("FEHLER", "FB200002", MessageFormat.format(texte.getString("FB200002"), rts.getDkz50Do().getCode()));
			}
		}
		if (begehren.getSachverhalt() == null) {
			result.add("HINWEIS", "FB200004", texte.getString("FB200004"));
		}
		return result;
	}

	/**
	 * The validation result as FBErgebnis: Ok and one Meldung per message.
	 */
	public FBErgebnis map(ValidationResult validationResult) {
		FBErgebnis ergebnis = new FBErgebnis();
		ergebnis.setOk(validationResult.isOk());
		for (ValidationResult.Meldung meldung : validationResult.getMeldungen()) {
			FBErgebnis.Meldung fbMeldung = new FBErgebnis.Meldung();
			fbMeldung.setKategorie(meldung.kategorie());
			fbMeldung.setId(meldung.id());
			fbMeldung.setText(meldung.text());
			ergebnis.getMeldungs().add(fbMeldung);
		}
		return ergebnis;
	}
}
