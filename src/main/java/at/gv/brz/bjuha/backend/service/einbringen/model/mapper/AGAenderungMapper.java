/*
 * Maps an AG Aenderung Begehren into a BegehrenDo by passing its Auszug and Antrag to
 * BegehrenMapper, with Rechtsform code AG and art AENDERUNG.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.mapper;

import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;

import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenag.FBBegehrenAGAenderung;

public final class AGAenderungMapper {

	private AGAenderungMapper() {
	}

	public static BegehrenDo map(FBBegehrenAGAenderung begehren, boolean makeJaxbRef, String pdfPruefsummePrePostfix) {
		return BegehrenMapper.map("AG", "AENDERUNG", begehren.getFBAuszug(), begehren.getFBAntrag(), makeJaxbRef, pdfPruefsummePrePostfix);
	}
}
