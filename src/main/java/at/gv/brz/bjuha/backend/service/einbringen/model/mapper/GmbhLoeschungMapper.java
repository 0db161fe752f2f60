/*
 * Maps a GMBH Loeschung Begehren into a BegehrenDo by passing its Auszug and Antrag to
 * BegehrenMapper, with Rechtsform code GMBH and art LOESCHUNG.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.mapper;

import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;

import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrengmbh.FBBegehrenGmbHLoeschung;

public final class GmbhLoeschungMapper {

	private GmbhLoeschungMapper() {
	}

	public static BegehrenDo map(FBBegehrenGmbHLoeschung begehren, boolean makeJaxbRef, String pdfPruefsummePrePostfix) {
		return BegehrenMapper.map("GMBH", "LOESCHUNG", begehren.getFBAuszug(), begehren.getFBAntrag(), makeJaxbRef, pdfPruefsummePrePostfix);
	}
}
