/*
 * Maps a FLEXKAPG Aenderung Begehren into a BegehrenDo by passing its Auszug and Antrag to
 * BegehrenMapper, with Rechtsform code FLEXKAPG and art AENDERUNG.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.mapper;

import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;

import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenflexkapg.FBBegehrenFlexKapGAenderung;

public final class FlexKapGAenderungMapper {

	private FlexKapGAenderungMapper() {
	}

	public static BegehrenDo map(FBBegehrenFlexKapGAenderung begehren, boolean makeJaxbRef, String pdfPruefsummePrePostfix) {
		return BegehrenMapper.map("FLEXKAPG", "AENDERUNG", begehren.getFBAuszug(), begehren.getFBAntrag(), makeJaxbRef, pdfPruefsummePrePostfix);
	}
}
