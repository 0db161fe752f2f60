package at.gv.brz.bjuha.backend.service.auszug.antrag.spring;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Spring configuration of the Auszug and Antrag text services.
 */
@Configuration
@ComponentScan({"at.gv.brz.bjuha.backend.service.auszug.antrag"})
public class SpringConfigAntragVisualisierung {
}
