/*
 * One shared static SLF4J logger named appmanage; the class is never instantiated.
 */
package app.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The program's logger. */
public final class Logs {
    public static final Logger logger = LoggerFactory.getLogger("appmanage");

    private Logs() {
    }
}
