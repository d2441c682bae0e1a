package net.cytenex.persistence;

/** Representa un conjunto de objetos para poblar un conjunto de tablas. Cada vez que se le llama, recarga la BD
 * con el conjunto de objetos especificados. Es, por lo tanto, una alternativa a un BD poblado con cualquier script.
 * Por cada tabla se crean objetos Java que dibujan un caso de prueba concreto.
 *
 * Hay que tener mucho cuidado de respetar los ranges para las PK, de manera que los caso de prueba sean reproducibles entre 
 * maquinas diferentes, en lo posible.
 *
 * Es responsabilidad del desarrollador de las clases concretas el borrar los objeos antiguos.
 */
public interface DataSet {
	/**
	 * Each call reloads its tables from scratch, so implementations must delete earlier objects
	 * themselves to stay repeatable.
	 */
	void load();
}
