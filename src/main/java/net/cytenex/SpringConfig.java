/*
 * Builds a Spring context from classpath XML config paths and wraps its bean factory in a web
 * application context, keeping both in static fields that each new construction overwrites. The
 * no-argument load uses the paths stored by set, so set must be called first.
 */
package net.cytenex;

import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

public class SpringConfig {
  public static ClassPathXmlApplicationContext beanFactory;
  public static GenericWebApplicationContext appContext;
  private static String[] beans;

  public SpringConfig(String[] configs) {
    beanFactory = new ClassPathXmlApplicationContext(configs);
    appContext = new GenericWebApplicationContext((DefaultListableBeanFactory) beanFactory.getBeanFactory());
  }

  public static SpringConfig load(String[] configs) {
    return new SpringConfig(configs);
  }

  public static void set(String[] beans) {
     SpringConfig.beans = beans;
  }

  public static void load() {
    load(beans);
  }

}
