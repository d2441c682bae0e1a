package net.cytenex.persistence;

import java.util.List;

/** Representa a un componente que gestiona, tomando un Entity como base, su alta, actualizacion, borrado y recuperacion
 * (esto ultimo mediante look up). Opcionalmente, permite crear el Entity vacio.
 *
 * El tipo T representa al tipo de Entity soportado.
 */
public interface Repository<T> {

	List<T> readAll();

	/**
	 * Ids are Integer. The return is declared Object, so implementations may narrow it.
	 */
	Object lookup(Integer idx);

	List<T> search(String text);

	void deleteAll();

	/**
	 * @return la instancia que se genero.
	 * @throws RepositoryException Si ya existe un objeto con el mismo id
	 */
	T persist(T persistent);

	/**
	 * Reinstancia o vuelve a rellenar una instancia viva.
	 * @return propia, si estaba viva o nueva
	 */
	T merge(T nuevo);

	/**
	 * Opcional. Crea un Entity, para dibujarlo en pantalla, por ejemplo.
	 */
	T newEntity();
}
