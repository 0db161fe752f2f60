/*
 * Maps a GEN Gruendung Begehren through BegehrenMapper with code GEN and art GRUENDUNG; no Auszug
 * is passed, so auszugdaten stays null.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.mapper;

import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;

import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrengen.FBBegehrenGENGruendung;

public final class GenGruendungMapper {

	private GenGruendungMapper() {
	}

	public static BegehrenDo map(FBBegehrenGENGruendung begehren, boolean makeJaxbRef, String pdfPruefsummePrePostfix) {
		return BegehrenMapper.map("GEN", "GRUENDUNG", null, begehren.getFBAntrag(), makeJaxbRef, pdfPruefsummePrePostfix);
	}
}
