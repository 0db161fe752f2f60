package at.gv.brz.bjuha.backend.service.einbringen.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A Firmenbuch Auszug as it is shown: the Auszug as mapped, or the Auszug with the Antrag applied.
 */
@Getter
@Setter
public class AnzeigeDo {

	private String fnr;
	private String firma;
	private String sitz;
	private List<Rechtstatsache> rts = new ArrayList<>();
}
