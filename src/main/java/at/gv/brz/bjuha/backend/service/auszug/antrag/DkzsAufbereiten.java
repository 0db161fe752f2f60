package at.gv.brz.bjuha.backend.service.auszug.antrag;

import at.gv.brz.bjuha.backend.service.einbringen.model.AntragdatenDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.AnzeigeDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.Rechtstatsache;
import at.gv.brz.bjuha.backend.service.einbringen.model.WertetabellenDo;

import java.util.Objects;

import org.springframework.stereotype.Service;

@Service
public class DkzsAufbereiten {

	/**
	 * Builds the Auszug with the Antrag applied as a new AnzeigeDo; the DOs of the Begehren are left unchanged.
	 * fnr comes from the Auszug, else the Antrag; firma and sitz from the Antrag where given, else the Auszug.
	 * The Auszug's RTS are copied, marked wirdGeloescht where a deleting Antrag RTS names their nr, then every
	 * other Antrag RTS follows as a new one (nr null).
	 */
	public AnzeigeDo mappeAntragInAnzeige(BegehrenDo begehren, WertetabellenDo wertetabellen) {
		AntragdatenDo antrag = begehren.getAntragdaten();
		AnzeigeDo auszug = begehren.getAuszugdaten();
		AnzeigeDo anzeige = new AnzeigeDo();

		anzeige.setFnr(auszug != null && auszug.getFnr() != null ? auszug.getFnr() : antrag.getFnr());
		anzeige.setFirma(antrag.getFirma() != null || auszug == null ? antrag.getFirma() : auszug.getFirma());
		anzeige.setSitz(antrag.getSitz() != null || auszug == null ? antrag.getSitz() : auszug.getSitz());

		if (auszug != null) {
			for (Rechtstatsache rts : auszug.getRts()) {
				boolean wirdGeloescht = antrag.getAllRts().stream()
					.anyMatch(antragRts -> antragRts.isWirdGeloescht() && Objects.equals(antragRts.getNr(), rts.getNr()));
				anzeige.getRts().add(new Rechtstatsache(rts.getNr(), wirdGeloescht, rts.getDkz50Do()));
			}
		}
		for (Rechtstatsache rts : antrag.getAllRts()) {
			if (!rts.isWirdGeloescht()) {
				anzeige.getRts().add(new Rechtstatsache(null, false, rts.getDkz50Do()));
			}
		}
		return anzeige;
	}
}
