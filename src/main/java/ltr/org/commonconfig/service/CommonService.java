package ltr.org.commonconfig.service;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service   
public class CommonService {

	private static final Logger logger = LoggerFactory.getLogger(CommonService.class);

	/**
	 * Must run before the Spring context starts, since it feeds spring.application.json; a missing
	 * spring.configuration.uri property makes the call fail.
	 */
	public  static  void configSetup() {

		/*read spring.configuration.uri from the system properties and do a rest call*/
		RestTemplate restTemplate = new RestTemplateBuilder().build();
		String configUrl = System.getProperty("spring.configuration.uri");
		// A null response body throws here and aborts setup.
		String serviceConfigString = restTemplate.getForObject(
				configUrl, String.class)
				.toString();
		//fetch the common config from the /commonConfig endpoint next to spring.configuration.uri
		String commonConfigString = commonConfigSetup(configUrl.substring(0,configUrl.lastIndexOf("/"))+"/commonConfig");
		//add the common config's keys to the first document; a key in both takes the common value
		JSONObject finalConfig = new JSONObject(serviceConfigString);
		JSONObject commonConfig = new JSONObject(commonConfigString);
		commonConfig.keySet().forEach(key -> finalConfig.put(key, commonConfig.get(key)));
		System.setProperty("spring.application.json", finalConfig.toString());
	}
	/*read the common config from given Url*/
	public static String commonConfigSetup(String commonConfigUrl) {
	logger.info("in commonConfigSetup :"+commonConfigUrl);
		RestTemplate restTemplate = new RestTemplateBuilder().build();

		return restTemplate.getForObject(commonConfigUrl, String.class)
				.toString();

	}
	/*read documents from couchbase with given Url*/	
public static String fetchDocumentFromCouchbase(String helpUrl) {
	String document = "";
// Any failure is logged and yields an empty string; a null body is returned as null.
try {
    RestTemplate restTemplate = new RestTemplateBuilder().build();

    document = restTemplate.getForObject(helpUrl, String.class);

} catch (Exception e) {
     logger.error(e.toString());
}
return document;
}
}
