/*
 * Maps a PST Gruendung Begehren through BegehrenMapper with code PST and art GRUENDUNG; no Auszug
 * is passed, so auszugdaten stays null.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.mapper;

import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;

import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenpst.FBBegehrenPSTGruendung;

public final class PSTGruendungMapper {

	private PSTGruendungMapper() {
	}

	public static BegehrenDo map(FBBegehrenPSTGruendung begehren, boolean makeJaxbRef, String pdfPruefsummePrePostfix) {
		return BegehrenMapper.map("PST", "GRUENDUNG", null, begehren.getFBAntrag(), makeJaxbRef, pdfPruefsummePrePostfix);
	}
}
