package net.cytenex.webapp;

import jin.collection.util.PropertyUtil;

import net.cytenex.commons.utils.Validations;
import net.cytenex.persistence.Repository;

import org.apache.wicket.model.LoadableDetachableModel;

/**
 * Modello per pojo entita, agganciate al relativo repository.
 */
public class EntityModel<T> extends LoadableDetachableModel {
	/**
	 * Only the id survives detach. The entity is reloaded from the repository by this id on the
	 * next access; a model without repository keeps its entity instead.
	 */
	protected Integer id;
	
	private Repository repository;
	
	private Object entity;
	
	public EntityModel(Repository repository, Integer id) {
		Validations.expectNotNull(repository, "repository");
		this.repository = repository;
		this.id = id;
	}
	
	public EntityModel(Object entity) {
		super(entity);
		this.entity = entity;
	}
	public EntityModel(Repository repo, Object entity) throws Exception {
		// Reads the entity's "id" property reflectively. It must hold an Integer or be null.
		this(repo, (Integer)PropertyUtil.getProperty(entity, "id"));
	}
	
	/** @see org.apache.wicket.model.LoadableDetachableModel#load() */
	@Override
	protected Object load() {
		return repository == null ? entity : repository.lookup(id);
	}
}
