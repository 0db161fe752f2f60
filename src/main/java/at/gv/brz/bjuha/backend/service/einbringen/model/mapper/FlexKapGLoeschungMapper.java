/*
 * Maps a FLEXKAPG Loeschung Begehren into a BegehrenDo by passing its Auszug and Antrag to
 * BegehrenMapper, with Rechtsform code FLEXKAPG and art LOESCHUNG.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.mapper;

import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;

import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenflexkapg.FBBegehrenFlexKapGLoeschung;

public final class FlexKapGLoeschungMapper {

	private FlexKapGLoeschungMapper() {
	}

	public static BegehrenDo map(FBBegehrenFlexKapGLoeschung begehren, boolean makeJaxbRef, String pdfPruefsummePrePostfix) {
		return BegehrenMapper.map("FLEXKAPG", "LOESCHUNG", begehren.getFBAuszug(), begehren.getFBAntrag(), makeJaxbRef, pdfPruefsummePrePostfix);
	}
}
