/*
 * Stand-in for the platform's sign-in service, which can't be had here: it checks no password and takes
 * the session's fields as request parameters, putting that UserSession where the controllers read it.
 */
package com.altelio.laser.signin;

import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.springmvc.SpringmvcController;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/web/signin")
public class SignInCon {

    @ResponseBody
    @RequestMapping("signIn.json")
    public UserSession signIn(HttpServletRequest request, UserSession userSession) {
        request.getSession(true).setAttribute(SpringmvcController.USER_SESSION, userSession);
        return userSession;
    }
}
