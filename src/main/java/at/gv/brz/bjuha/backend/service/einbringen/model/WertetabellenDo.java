/*
 * Lookup tables from the Wertetabellen response, filled by WertetabellenMapper: URKT templates and
 * Rechtsform names.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model;

import at.gv.brz.bjuha.backend.service.einbringen.model.wertetabellen.UrktDo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WertetabellenDo {

	/**
	 * Holds the URKT entries in the order the response lists them.
	 */
	private List<UrktDo> urktliste = new ArrayList<>();
	/** Rechtsform code to its name. */
	private Map<String, String> rechtsformen = new LinkedHashMap<>();
}
