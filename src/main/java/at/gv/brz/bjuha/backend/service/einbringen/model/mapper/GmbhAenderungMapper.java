/*
 * Maps a GMBH Aenderung Begehren into a BegehrenDo by passing its Auszug and Antrag to
 * BegehrenMapper, with Rechtsform code GMBH and art AENDERUNG.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.mapper;

import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;

import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrengmbh.FBBegehrenGmbHAenderung;

public final class GmbhAenderungMapper {

	private GmbhAenderungMapper() {
	}

	public static BegehrenDo map(FBBegehrenGmbHAenderung begehren, boolean makeJaxbRef, String pdfPruefsummePrePostfix) {
		return BegehrenMapper.map("GMBH", "AENDERUNG", begehren.getFBAuszug(), begehren.getFBAntrag(), makeJaxbRef, pdfPruefsummePrePostfix);
	}
}
