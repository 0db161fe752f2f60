package at.gv.brz.bjuha.backend.service.einbringen.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One Rechtstatsache (RTS); nr is null for a new one.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class Rechtstatsache {

	private Integer nr;
	private boolean wirdGeloescht;
	private Dkz50Do dkz50Do;
}
