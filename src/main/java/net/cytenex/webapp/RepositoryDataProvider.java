package net.cytenex.webapp;

import java.util.ArrayList;
import java.util.List;

import net.cytenex.persistence.Repository;
import net.cytenex.wicket.repeater.Criteria;
import net.cytenex.wicket.repeater.DefaultSortableDataProvider;

/**
 * A datacontainer based on a {@link Repository}.
 */
public class RepositoryDataProvider extends DefaultSortableDataProvider {

	/**
	 * Used to get a list of entities based on specific {@link #getInput} filtered criteria.
	 */
	public abstract class FilterCriteria extends Criteria {
		
		public List run() {
		    if (getInput() != null && !getInput().isEmpty())
		        return list();
		    else
		        return repository.readAll();
		}
		
		/** A method that lists entities dynamically by {@link RepositoryDataProvider#getInput} */
		protected abstract List list();
	}
	
	/**
	 * Shorthand for a {@link Criteria} that returns an empty collection.
	 */
	static final Criteria NO_RESULT_CRITERIA = new NoResultCriteria();
	
	private static final class NoResultCriteria extends Criteria {
		@Override
		public List run() {
			return new ArrayList();
		}
	}

	private final Repository repository;
	private List lastReadedElements;
	private Criteria criteria;
	private String input;

	/**
	 * Create the container based on a {@link Repository}
	 * 
	 * @param repository
	 */
	public RepositoryDataProvider(Repository repository) {
	    super();
	    this.repository = repository;
	    // default when no search is needed.
	    this.lastReadedElements = EMPTY_LIST;
	}
	
	/**
	 * @returns a new List containing the last readed entities in the
	 *          repository. May be empty but never <code>null</code>
	 */
	protected List readAll() {
		if (criteria != null){
			lastReadedElements = criteria.run();
		}else{
			if (isClose()) // if not initialized.
				lastReadedElements = EMPTY_LIST;
			else
			    lastReadedElements = repository.readAll();
		}
		return new ArrayList(lastReadedElements);
	}
	
	/**
	 * Retrieves the same data as the last call to {@link #readAll()}.
	 * 
	 * @returns a new List containing the last readed entities in the
	 *          repository. May be empty but never <code>null</code>
	 */
	protected List lastResults() {
		return new ArrayList(lastReadedElements);
	}

	/**
	 * Use to change the criteria of the filter or assign it to null.
	 */
	public void setCriteria(Criteria criteria) {
		this.criteria = criteria;
	}

	/**
	 * Indicates if the list is made as a result of a search.
	 * @return <code>false</code> if the criteria is the no-result criteria, <code>true</code> otherwise.
	 */
	public boolean isSearch() {
	    return ! NO_RESULT_CRITERIA.equals(criteria);
	}
	
	/** Sets the criteria that returns no results */
	public void reset() {
		this.setCriteria(NO_RESULT_CRITERIA);
	}

	/**
	 * Check if is empty without access to the repository if possible.
	 */
	public boolean isEmpty() {
		return lastResults().isEmpty();
	}

	/** For use with the {@link FilterCriteria}: sets the input filter */
	public void setInput(String input) {
		this.input = input;
	}
	
	public String getInput() {
		return input;
	}

	/**
	 * Sets the criteria used to read the entities.
	 */
	public void useFilter(Criteria criteria) {
	    this.criteria = criteria;
	}
}
