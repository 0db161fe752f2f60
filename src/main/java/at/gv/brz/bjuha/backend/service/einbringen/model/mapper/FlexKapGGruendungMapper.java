/*
 * Maps a FLEXKAPG Gruendung Begehren through BegehrenMapper with code FLEXKAPG and art GRUENDUNG;
 * no Auszug is passed, so auszugdaten stays null.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.mapper;

import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;

import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenflexkapg.FBBegehrenFlexKapGGruendung;

public final class FlexKapGGruendungMapper {

	private FlexKapGGruendungMapper() {
	}

	public static BegehrenDo map(FBBegehrenFlexKapGGruendung begehren, boolean makeJaxbRef, String pdfPruefsummePrePostfix) {
		return BegehrenMapper.map("FLEXKAPG", "GRUENDUNG", null, begehren.getFBAntrag(), makeJaxbRef, pdfPruefsummePrePostfix);
	}
}
