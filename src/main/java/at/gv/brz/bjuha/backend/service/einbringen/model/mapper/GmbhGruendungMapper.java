/*
 * Maps a GMBH Gruendung Begehren through BegehrenMapper with code GMBH and art GRUENDUNG; no
 * Auszug is passed, so auszugdaten stays null.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.mapper;

import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;

import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrengmbh.FBBegehrenGmbHGruendung;

public final class GmbhGruendungMapper {

	private GmbhGruendungMapper() {
	}

	public static BegehrenDo map(FBBegehrenGmbHGruendung begehren, boolean makeJaxbRef, String pdfPruefsummePrePostfix) {
		return BegehrenMapper.map("GMBH", "GRUENDUNG", null, begehren.getFBAntrag(), makeJaxbRef, pdfPruefsummePrePostfix);
	}
}
