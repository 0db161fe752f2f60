/*
 * One run of paragraph text with its bold and italic flags, mapped from the Sachverhalt.
 */
package at.gv.brz.bjuha.backend.service.einbringen.model.sachverhalt;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class TextDo {

	private String text;
	private boolean bold;
	private boolean italic;
}
