package at.gv.brz.bjuha.backend.service.einbringen.validierung.spring;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Spring configuration of the validation service.
 */
@Configuration
@ComponentScan({"at.gv.brz.bjuha.backend.service.einbringen.validierung"})
public class SpringConfigValidierung {
}
