package net.cytenex.webapp.test;

import es.claro.persistence.PersistenceManager;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import net.cytenex.SpringConfig;
import net.cytenex.auth.Account;
import net.cytenex.auth.Identity;
import net.cytenex.auth.Profile;
import net.cytenex.auth.persistence.jpa.JpaAccountRepository;
import net.cytenex.auth.persistence.jpa.JpaIdentityRepository;
import net.cytenex.auth.persistence.jpa.JpaPermissionRepository;
import net.cytenex.auth.persistence.jpa.JpaProfileRepository;
import net.cytenex.webapp.AuthWicketUnitTest;
import net.cytenex.webapp.BasicWebApplication;
import net.cytenex.webapp.CytenexWicketSession;

import org.apache.wicket.extensions.markup.html.repeater.data.table.DataTable;
import org.apache.wicket.spring.injection.annot.SpringComponentInjector;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.Assert;

/**
 * AbstractWicketIntegrationTest is a superclass for web integration tests.
 * The authentication in this case is integrated with cytenex's authentication componentes
 * This integration test uses the real spring instances.
 */
public abstract class AbstractWicketIntegrationTest extends AuthWicketUnitTest {

    /** Repositories */
    protected JpaIdentityRepository identityRepository;
    protected JpaAccountRepository accountRepository;
    protected JpaProfileRepository<Profile> profileRepository;

    /** Entities */
    protected Profile testProfile;
    
    /** Persistence (JPA) resources */
    private final EntityManagerFactory emf;
    
    /**
     * Constructor: initialise the JPA resources
     */
    public AbstractWicketIntegrationTest() {
        PersistenceManager.setPersistenceUnit(getPersistentUnit());
        emf = PersistenceManager.getInstance().getEntityManagerFactory();
        initRealSpring();
        BasicWebApplication.testing = true;
        tester = new WicketTester(application);
    }

    /** @return the name of the persistent unit to use in all the application */
    protected abstract String getPersistentUnit();
    
    /**
     * The spring files to load. They configure the services
     * needed by the test.
     */
    protected String[] springFiles(){
        return new String[] { "commonContext.xml",  "springSecurityContext.xml",
                              "applicationContext.xml" };
    }
    
    /**
     * Not supported: the application is configured in a Spring file
     */
    protected final BasicWebApplication createTestApplication(){
        throw new IllegalAccessError("This method should not be called in a " + AbstractWicketIntegrationTest.class.getSimpleName() + 
               ". Configure it in a Spring file");
    }
    
    @Override
    public final void setUpTestDataAndLogin() throws Exception {
        initRepositories();
        resetDb();
        loadAuthenticationData();
        startSession();
        logIn();
        commitSession();
    }

    @Override
    /** initialise the repositories from the Spring beans */
    protected void initRepositories() {
        this.permissionRepository = (JpaPermissionRepository) SpringConfig.beanFactory.getBean("permissionRepository");
        this.profileRepository = (JpaProfileRepository) SpringConfig.beanFactory.getBean("profileRepository");
        this.identityRepository = (JpaIdentityRepository) SpringConfig.beanFactory.getBean("identityRepository");
        this.accountRepository = (JpaAccountRepository) SpringConfig.beanFactory.getBean("accountRepository");
    }
    
    /** Delete all the data in the repositories */
    protected void resetDb(){
        startSession();
        permissionRepository.deleteAll();
        profileRepository.deleteAll();
        identityRepository.deleteAll();
        accountRepository.deleteAll();
        commitSession();        
    }
    
    protected final void initRealSpring() {
        SpringConfig.load(springFiles());
        application = (BasicWebApplication) SpringConfig.beanFactory.getBean("wicketApplication");
        application.addComponentInstantiationListener(new SpringComponentInjector(application, SpringConfig.appContext, true));
    }
    
    /**
     * Does nothing: the tester is created in the constructor
     */
    protected void initWicketTester() {
    };

    @Override
    /** Load profiles, accounts and identities in repositories */
    protected void loadAuthenticationData() throws Exception {
        startSession();
        accountRepository.deleteAll();
        testAccount = accountRepository.persist(new Account("p", "p"));
        testProfile = profileRepository.persist(new Profile("test"));
        identityRepository.persist(new Identity("testId", testAccount));
        commitSession();
    }
    
    /**
     * Logs off and invalidates the session
     */
    protected void logOff(){
        CytenexWicketSession session = (CytenexWicketSession) tester.getWicketSession();
        if ( session.logoff() )
            session.invalidate();
        else
            System.err.println("A problem occured during the logoff process, please try again or contact support" );
    }

    protected DataTable getEntitiesTable() {
        return getTable(contentPrefix + "entitiesTable");
    }

    /**
     * Makes a link in the page "clicked".
     * @param wicketId find the link with this id
     */
    protected void clickLink( String wicketId ){
        tester.clickLink(wicketId);
    }

    //check if a component is not enabled according to the path id that must correspond with this component.
    protected void assertNotEnabled(String path){
        Assert.assertFalse(tester.getComponentFromLastRenderedPage(path).isEnabled());
    }

    //inverse from assertNotEnabled
        protected void assertEnabled(String path){
            Assert.assertTrue(tester.getComponentFromLastRenderedPage(path).isEnabled());
    }


    /** 
     * Creates a new crud form tester and returns it.
     */
    protected FormTester newFormTester() {
        startSession();
        newCrudFormTester();
        rollbackSession();
        tester.getLastRenderedPage().detach();
        return actualFormTester;
    }
    
    /**
     * Starts the current JPA Session
     */
    protected void startSession() {
    	emf.createEntityManager().getTransaction().begin();
    }

    
    /**
     * Apply the commit on the current JPA Session
     */
    protected void commitSession() {
        EntityManager em = emf.createEntityManager();
        em.getTransaction().commit();
        em.close();
    }
    
    /**
     * Commit the current session and start another one
     */
    protected void commitAndRestart() {
        commitSession();
        startSession();
    }
    
    /**
     * Rolls back the current JPA Session
     */
    protected void rollbackSession(){
        EntityManager em = emf.createEntityManager();
        em.getTransaction().rollback();
        em.close();
    }
}
