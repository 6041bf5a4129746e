package environment;

/**
 * The environment a server belongs to, as held in ServerInfo.
 */
public interface Environment2 {
}
