/*
 * Base Wicket application for the webapps. On init it sets up Spring injection, string resource
 * loaders, markup stripping for deployment and the authorization strategy, and it supplies the
 * session, request cycle and converters the package relies on. Logins go through each session's
 * strategy, which is built from the permission repository. setPermissionRepository must therefore
 * run before init and before sessions are created for that repository to take effect. Subclasses
 * name the login page and may override configureSessionManager.
 */
package net.cytenex.webapp;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import net.cytenex.auth.AcegiApplication;
import net.cytenex.auth.persistence.PermissionRepository;
import net.cytenex.auth.wicket.AcegiAuthorizationStrategy;
import net.cytenex.commons.values.Day;
import net.cytenex.commons.values.Ora;
import net.cytenex.commons.values.Time;
import net.cytenex.wicket.CustomComponentStringResourceLoader;
import net.cytenex.wicket.NonVersionedHybridUrlCodingStrategy;
import net.cytenex.wicket.OraConverter;

import org.apache.wicket.Application;
import org.apache.wicket.Component;
import org.apache.wicket.IConverterLocator;
import org.apache.wicket.Request;
import org.apache.wicket.Response;
import org.apache.wicket.Session;
import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.protocol.http.WebRequest;
import org.apache.wicket.protocol.http.WebRequestCycle;
import org.apache.wicket.resource.loader.ClassStringResourceLoader;
import org.apache.wicket.security.actions.ActionFactory;
import org.apache.wicket.security.strategies.LoginException;
import org.apache.wicket.security.swarm.actions.SwarmActionFactory;
import org.apache.wicket.settings.IExceptionSettings;
import org.apache.wicket.spring.injection.annot.SpringComponentInjector;
import org.apache.wicket.util.convert.ConverterLocator;
import org.apache.wicket.util.convert.converters.DateConverter;
import org.apache.wicket.util.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.web.context.support.WebApplicationContextUtils;

public abstract class BasicWebApplication extends WebApplication implements AcegiApplication {

	

	/**
	 * Set to true by the test base before the tester starts.
	 */
	public static boolean testing = false;
	
	private Logger logger;
	
	protected boolean inDeployment;
	private AuthenticationManager authenticationManager;
	private PermissionRepository permissionRepository;

	@Override
	protected void init() {
		super.init();
		// The logger is created here, so getLogger returns null until init has run.
		logger = LoggerFactory.getLogger(getClass());
		getLogger().info("configure SessionManager");
		configureSessionManager();
		this.configureSpring();
		getResourceSettings().addStringResourceLoader(new CustomComponentStringResourceLoader());
		// Loaders are consulted in the order they are added, so the custom component loader is
		// asked before the properties of the concrete application class.
		getResourceSettings().addStringResourceLoader(new ClassStringResourceLoader(getClass()));
		
		
		// Any configuration type other than "deployment" leaves the development markup and error
		// settings in place.
		inDeployment = "deployment".equals(getConfigurationType());

		if (inDeployment) {
			getMarkupSettings().setStripComments(true);
			getMarkupSettings().setStripXmlDeclarationFromOutput(true);
			getMarkupSettings().setStripWicketTags(true);
			getResourceSettings().setStripJavascriptCommentsAndWhitespace(true);
			getExceptionSettings().setUnexpectedExceptionDisplay(IExceptionSettings.SHOW_INTERNAL_ERROR_PAGE);
		}
		// Set last, using whatever permission repository is set at this moment.
		getSecuritySettings().setAuthorizationStrategy(getAuthorizationStrategy());
	}


	protected void configureSessionManager() {
	}
	
	
	/**
	 * A failure here, such as no Spring web context in the servlet context, is only logged. The
	 * application then starts without Spring injection.
	 */
	protected void configureSpring() {
		try {
			this.addComponentInstantiationListener(new SpringComponentInjector(this, context(), true));
		} catch (Exception e) {
			getLogger().error(e.getMessage());
			e.printStackTrace();
		}
	}
	
	public Session newSession(Request request, Response response) {
		return new CytenexWicketSession(request);
	}
	
	protected void mountWithNonVersionedStrategy(String path, Class<? extends WebPage> pageClass) {
		mount(new NonVersionedHybridUrlCodingStrategy(path, pageClass));
	}
	
	@Override
	public WebRequestCycle newRequestCycle(final Request request, final Response response) {
		// Every request gets a DataRequestCycle, which wraps it in JPA transaction handling.
		return new DataRequestCycle(this, (WebRequest) request, response);
	}
	
	protected void setContext() {
		
	}
	
	public ApplicationContext context() {
		return WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
	}

	
	@Override
	protected void onDestroy() {
		 super.onDestroy();
	}

	
	/**
	 * Loads javascript.properties from the classpath again on every call and returns the value for
	 * the key, or null when the key is absent. A read error is rethrown as WicketRuntimeException,
	 * and the stream is closed in every case.
	 */
	public String read(String value) {
		
		InputStream fis = getClass().getClassLoader().getResourceAsStream("javascript.properties");
		Properties properties;
		try {
			properties = new Properties(); 
			properties.load(fis);

			return properties.getProperty(value);
			
		} catch (IOException e) {
			LoggerFactory.getLogger(getClass()).error("", e);
			throw new WicketRuntimeException(e);
		} finally {
			IOUtils.closeQuietly(fis);
		}
		
		
	}
	
	@Deprecated
	public void loginUser(String username, String password, CytenexWicketSession ws) throws LoginException {
		UsernamePasswordAuthenticationToken authReq = new UsernamePasswordAuthenticationToken(username, password);
		
		ws.login(authReq);
	}
	
	public static BasicWebApplication get() {
		// Throws ClassCastException if the thread's application is not a BasicWebApplication.
		return (BasicWebApplication) Application.get();
	}
	
	
	public void setAuthenticationManager(AuthenticationManager authenticationManager) {
		this.authenticationManager = authenticationManager;
		
	}
	
	@Override
	public AuthenticationManager getAuthenticationManager() {
		return this.authenticationManager;
	}

	public ActionFactory getActionFactory() {
		return new SwarmActionFactory();
	}
	
	public void setPermissionRepository(PermissionRepository pr) {
		permissionRepository = pr;
	}
	
	public AcegiAuthorizationStrategy getAuthorizationStrategy() {
		// Builds a new strategy on each call, bound to the repository set at that moment; each
		// session keeps the strategy it received when it was created.
		return new AcegiAuthorizationStrategy(permissionRepository);
	}
	
	
	/**
	 * Formats the key's resource with obj as the model, resolved relative to component c.
	 */
	public static String getMessage(String key, Serializable obj, Component c) {
		StringResourceModel message = new StringResourceModel(key, c, new Model(obj));
		return message.getString();
	}
	
	public static String getMessage(String key, Component c) {
		// Returns an empty string when no resource exists for the key.
		return Application.get().getResourceSettings().getLocalizer().getString(key, c, "");
	}
	
	@Override
	protected IConverterLocator newConverterLocator() {
		// The cast relies on the default locator being a ConverterLocator.
		ConverterLocator cLocator = (ConverterLocator) super.newConverterLocator();
		cLocator.set(Time.class, new TimeConverter());
		cLocator.set(Day.class, new DayConverter());
		cLocator.set(Ora.class, new OraConverter());
		
		// Output always uses this fixed pattern, whatever the locale; parsing is left to
		// DateConverter.
		cLocator.set(Date.class, new DateConverter() {
			 public String convertToString(Object value, Locale locale) {
				 String pattern = "dd/MM/yyyy HH:mm:ss";
				 DateFormat formatter = new SimpleDateFormat(pattern);
				 return formatter.format(value);
			}
		});
		return cLocator;
		
	}
	
	
	public abstract Class getLoginPage();


	protected Logger getLogger() {
		return logger;
	}


	/**
	 * Try to login with given username and password.
	 * @param username
	 * @param password
	 * @return true, if login succeeded
	 */
	public boolean login(String username, String password) {
		// Reports failure by returning false instead of throwing, and logs it at info level.
		UsernamePasswordAuthenticationToken authReq = new UsernamePasswordAuthenticationToken(username, password);
		
		try {
			CytenexWicketSession.current().login(authReq);
			return true;
		} catch (LoginException notLoginExc) {
			getLogger().info("login failed for " + authReq, notLoginExc);
			return false;
		} 
	}
	
	
	public static WebApplication getWebApplication() {
		// The same instance as get(), typed as WebApplication.
		return get();
	}
}
