package net.cytenex.webapp;

import org.apache.wicket.Application;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.protocol.http.WebResponse;

/**
 * This class is only used for testing.
 * 
 * Logs in the selenium user in the current wicket session and sends the
 * browser to the home page.
 */
public class SeleniumStartPage extends WebPage{


    public SeleniumStartPage()throws Exception {
        super();
        System.out.println("SeleniumStartPage");
        try{
            System.out.println("Login con utente selenium");
            CytenexWicketSession session = (CytenexWicketSession) getSession();
            String username = session.getName();
            System.out.println("got username: " + username);



            if (username == null) {
                 BasicWebApplication.get().loginUser("selenium", "selenium", session);
            }
            else{
                session.logoff();
                BasicWebApplication.get().loginUser("selenium", "selenium", session);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        
        setResponsePage(Application.get().getHomePage());

        
        
        System.out.println("fine SeleniumStartPage");
    }
    
    protected void setHeaders(WebResponse response) { //impide la cache del lado del cliente.
        response.setHeader("Pragma", "no-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setHeader("Expires", "0");
    }
    
    @Override
    protected void onBeforeRender() {
            super.onBeforeRender();
            System.out.println("onBeforeRender");
    }
    
    
    public void onPageAttached() {
        System.out.println("Nuova richiesta");
    }
    
}
